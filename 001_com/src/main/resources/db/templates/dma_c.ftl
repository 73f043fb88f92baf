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

<#if variables?? >
<#list variables as v>
${v.value} ${v.name};
</#list>
</#if>

/**
  * Enable the DMA controllers clocks
<#list datas as request>
  * Configure the memory to memory request ${request.instanceName}
</#list>
  */
void MX_DMA_Init(void)
{
#t/* DMA controller clock enable */
<#if clocks??>
<#list clocks as c>
<@common.clocks c/>
</#list>
</#if>
<#list datas as request>

#t/* Configure the memory to memory request ${request.instanceName} */
<@common.calls request/>
</#list>

}

/* USER CODE BEGIN 2 */

/* USER CODE END 2 */
