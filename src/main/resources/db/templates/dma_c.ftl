/**
  ******************************************************************************
  * File Name          : dma.c
  * Date               : ${date}
  * Description        : Configuration of the DMA controllers and memory to memory requests
  ******************************************************************************
  */

/* Includes ------------------------------------------------------------------*/
#include "dma.h"

/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

<@common.dmaHandles/>

<@common.dmaInit/>

/* USER CODE BEGIN 2 */

/* USER CODE END 2 */
