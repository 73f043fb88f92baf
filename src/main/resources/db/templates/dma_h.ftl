/**
  ******************************************************************************
  * File Name          : dma.h
  * Date               : ${date}
  * Description        : Prototype of the DMA configuration
  ******************************************************************************
  */

#ifndef __dma_H
#define __dma_H

/* Includes ------------------------------------------------------------------*/
#include "${halConfFile?replace("_conf", "")}"

/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

<@common.dmaHandles "extern "/>

void MX_DMA_Init(void);

/* USER CODE BEGIN 1 */

/* USER CODE END 1 */

#endif /* __dma_H */
